/*
 * Realm stores each instance as a row with no primary key declared here. The class has only
 * getters, so nothing in it writes the fields, and any of them may be null when the source lacked
 * that value.
 */
package com.priberex.everyday.models;

import io.realm.RealmObject;

/**
 * Realm object for the member's personal details inside a profile summary. Gender is "M", "F" or
 * "O", the date of birth reads like "01JAN1990" and the title like "Mr".
 */
public class PersonalInformation extends RealmObject {
    private String firstName;
    private String lastName;
    private String gender;
    private String dateOfBirth;
    private String title;
    private String countryOfResidence;

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getGender() {
        return gender;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getTitle() {
        return title;
    }

    public String getCountryOfResidence() {
        return countryOfResidence;
    }
}
