// Stand-in for the JusPay EC SDK's environment: the endpoint and merchant are accepted and not used.
package in.juspay.ec.sdk.api;

public class Environment {
    private Environment() {
    }

    public static void configure(String baseUrl, String merchantId) {
    }
}
