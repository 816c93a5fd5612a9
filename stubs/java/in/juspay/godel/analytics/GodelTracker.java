// Stand-in for the JusPay Godel tracker: payment statuses are accepted and not sent.
package in.juspay.godel.analytics;

public class GodelTracker {
    public static final String SUCCESS = "SUCCESS";
    public static final String FAILURE = "FAILURE";
    private static final GodelTracker INSTANCE = new GodelTracker();

    public static GodelTracker getInstance() {
        return INSTANCE;
    }

    public void trackPaymentStatus(String orderId, String status) {
    }
}
