/*
 * Writes fresh purchase details onto a Subscription ParseObject fetched by objectId, then saves it
 * in the background. On a fetch error the method does nothing: no field changes and nothing is
 * logged.
 */
package com.example.ornet.domain.repo.remote;

import com.example.ornet.domain.enums.SubscriptionPlan;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

public final class ParseSubscriptionUpdateCallback implements GetCallback {
  public final String transactionId;
  public final String email;
  public final String location;
  public final String productId;
  public final long purchaseTime;
  public final long expiryTime;
  public final SubscriptionPlan plan;

  public ParseSubscriptionUpdateCallback(String transactionId, String email, String location,
      String productId, long purchaseTime, long expiryTime, SubscriptionPlan plan) {
    this.transactionId = transactionId;
    this.email = email;
    this.location = location;
    this.productId = productId;
    this.purchaseTime = purchaseTime;
    this.expiryTime = expiryTime;
    this.plan = plan;
  }

  @Override
  public final void done(ParseObject object, ParseException e) {
    if (e == null) {
      // Same field names and values as the create path in ParseSubscriptionSaveCallback, except
      // UserId, which keeps its stored value.
      object.put("TransactionId", this.transactionId);
      object.put("Email", this.email);
      object.put("Location", this.location);
      object.put("ProductId", this.productId);
      object.put("PurchaseTime", this.purchaseTime);
      object.put("ExpiryTime", this.expiryTime);
      object.put("Platform", "Android");
      object.put("Plan", this.plan.name());
      object.saveInBackground();
    }
  }

  @Override
  public final void done(Object object, Throwable e) {
    // Casts both arguments and forwards them to the typed overload.
    this.done(((ParseObject) object), ((ParseException) e));
  }
}
