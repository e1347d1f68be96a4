/*
 * Serializable holder for three strings (card id, card title and name) with plain getters and
 * setters, so an instance can travel as an Intent extra and be read back on the receiving screen.
 */
package com.melviza.communitystaff.activity;

import java.io.Serializable;

/**
 * 提现银行卡信息，由SetBankActivity返回给ApplyTixianActivity
 */
public class BankInfo implements Serializable {
    private String cardId;
    private String cardTitle;
    private String name;

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getCardTitle() {
        return cardTitle;
    }

    public void setCardTitle(String cardTitle) {
        this.cardTitle = cardTitle;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
