/*
 * Holds one lazily created, process-wide settings object whose fields are plain strings: a setup
 * step fills them through the setters, and the rest of the code reads them through the getters.
 * Nothing here validates or defaults a value, so a getter returns whatever was last set, or null
 * if nothing was.
 */
package priberex.network;

/**
 * Process-wide holder of the SDK settings that SdkInitializer reads from the raw
 * "gravtyconfiguration" resource. Values stay null until initialize has run.
 */
public class ConfigManager {
    private static ConfigManager instance;

    private String apiGateway;
    private String baseUrl;
    private String apiKey;
    private String tokenType;
    private String programTimeZone;
    private String programId;
    private String useV2Enroll;
    private String environment;

    /**
     * Synchronized so that two threads making the first call at the same time still share one
     * instance; later calls only return the stored reference.
     */
    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getEnvironment() {
        return environment;
    }

    public String getProgramId() {
        return programId;
    }

    /**
     * Reads the field written by setProgramTimeZone, even though the getter's name differs from
     * the setter's.
     */
    public String getTimeZoneId() {
        return programTimeZone;
    }

    public String getTokenType() {
        return tokenType;
    }

    public void setApiGateway(String apiGateway) {
        this.apiGateway = apiGateway;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public void setProgramTimeZone(String programTimeZone) {
        this.programTimeZone = programTimeZone;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public void setUseV2Enroll(String useV2Enroll) {
        this.useV2Enroll = useV2Enroll;
    }
}
