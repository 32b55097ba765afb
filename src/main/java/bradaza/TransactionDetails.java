package bradaza;

/**
 * The details of a finished UPI transaction, handed to PaymentStatusListener.onTransactionCompleted.
 */
public class TransactionDetails {
}
