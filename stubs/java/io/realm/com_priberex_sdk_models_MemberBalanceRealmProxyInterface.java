// Stand-in for the interface Realm's annotation processor generates for com.priberex.sdk.models.MemberBalance:
// the realmGet$/realmSet$ accessors of its persisted fields, which the model implements.
package io.realm;

public interface com_priberex_sdk_models_MemberBalanceRealmProxyInterface {
    Double realmGet$balance();
    void realmSet$balance(Double balance);
    String realmGet$balanceCurrency();
    void realmSet$balanceCurrency(String balanceCurrency);
    Double realmGet$balanceCurrencyAmount();
    void realmSet$balanceCurrencyAmount(Double balanceCurrencyAmount);
    String realmGet$loyaltyAccount();
    void realmSet$loyaltyAccount(String loyaltyAccount);
    String realmGet$memberId();
    void realmSet$memberId(String memberId);
    String realmGet$totalAccrued();
    void realmSet$totalAccrued(String totalAccrued);
    String realmGet$totalExpired();
    void realmSet$totalExpired(String totalExpired);
    String realmGet$totalRedeemed();
    void realmSet$totalRedeemed(String totalRedeemed);
}
