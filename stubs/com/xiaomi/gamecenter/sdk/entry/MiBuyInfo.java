package com.xiaomi.gamecenter.sdk.entry;

/**
 * Stand-in for the game-centre SDK's purchase description: the shop's order id and the amount (in fen).
 */
public class MiBuyInfo {
    private String cpOrderId;
    private int amount;

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getAmount() {
        return amount;
    }
}
