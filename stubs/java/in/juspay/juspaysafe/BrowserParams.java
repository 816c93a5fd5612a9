// Stand-in for the JusPay safe browser's parameters: merchant and client ids.
package in.juspay.juspaysafe;

public class BrowserParams {
    public String merchantId;
    public String clientId;
}
