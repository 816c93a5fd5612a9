// Stand-in for the JusPay safe browser: no browser is ever open, so exit() has nothing to close.
package in.juspay.juspaysafe;

public class JuspaySafeBrowser {
    private JuspaySafeBrowser() {
    }

    public static void exit() {
    }
}
