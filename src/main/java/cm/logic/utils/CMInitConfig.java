package cm.logic.utils;

/**
 * Start-up settings of the SDK layer that the application hands over.
 */
public class CMInitConfig {
    public final boolean debug;
    /**
     * Host of the config server.
     */
    public final String host;
    public final String appSecret;
    public final String channel;
    public final String campaign;
    public final String product;
    public final boolean sP;

    public CMInitConfig(boolean debug, String host, String appSecret, String channel, String campaign,
                        String product, boolean sP) {
        this.debug = debug;
        this.host = host;
        this.appSecret = appSecret;
        this.channel = channel;
        this.campaign = campaign;
        this.product = product;
        this.sP = sP;
    }
}
