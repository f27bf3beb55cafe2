package app.core.model.core;

/**
 * One pay order: the shop's order id, the amount in fen, and once paid or not, its status
 * (0 paid, 1 failed, 2 cancelled) and the message for the player.
 */
public class PayOrder {
    private final String orderId;
    private final int amount;
    private int status = -1;
    private String message = "";

    public PayOrder(String orderId, int amount) {
        this.orderId = orderId;
        this.amount = amount;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getAmount() {
        return amount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
