// Stand-in for the JusPay EC SDK's payment instruments: the four the app offers.
package in.juspay.ec.sdk.api;

public enum PaymentInstrument {
    CARD,
    WALLET,
    UPI,
    NB
}
