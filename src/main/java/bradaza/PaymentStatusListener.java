/*
 * Callbacks for payment transaction outcomes; only the completion callback receives the
 * transaction details.
 */
package bradaza;

public interface PaymentStatusListener {
    void onTransactionCompleted(TransactionDetails transactionDetails);

    void onTransactionSuccess();

    void onTransactionSubmitted();

    void onTransactionFailed();

    void onTransactionCancelled();

    void onAppNotFound();
}
