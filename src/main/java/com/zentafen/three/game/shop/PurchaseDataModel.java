package com.zentafen.three.game.shop;

/**
 * One purchase sent to the server's validate-many check: the purchase token, the item it bought
 * and whether it is a one-time item or a subscription. Written as JSON by libGDX's Json, so its
 * fields are the request's keys.
 */
public class PurchaseDataModel {

    /** A one-time in-app item (Play Billing's product type "inapp"). */
    public static final String IN_APP = "inapp";
    /** A subscription (Play Billing's product type "subs"). */
    public static final String SUBS = "subs";

    public String token;
    public String itemId;
    public String type;

    /** For Json when reading one back. */
    public PurchaseDataModel() {
    }

    public PurchaseDataModel(String token, String itemId, String type) {
        this.token = token;
        this.itemId = itemId;
        this.type = type;
    }
}
