/*
 * Handles the rows returned by a Parse lookup and either updates or creates a Subscription row. If
 * rows came back, the first row is refetched by objectId, and ParseSubscriptionUpdateCallback
 * overwrites its purchase fields. If none came back, a new Subscription object is built here and
 * saved in the background. The purchase details captured in the constructor are only read inside
 * done.
 */
package com.example.ornet.domain.repo.remote;

import com.example.ornet.domain.enums.SubscriptionPlan;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.List;

import timber.log.Timber;

public final class ParseSubscriptionSaveCallback implements FindCallback {
  public final String email;
  public final String location;
  public final String transactionId;
  public final String productId;
  public final long purchaseTime;
  public final long expiryTime;
  public final SubscriptionPlan plan;
  public final String userId;

  public ParseSubscriptionSaveCallback(ParseRepository repository, String email, String location,
      String transactionId, String productId, long purchaseTime, long expiryTime,
      SubscriptionPlan plan, String userId) {
    this.email = email;
    this.location = location;
    this.transactionId = transactionId;
    this.productId = productId;
    this.purchaseTime = purchaseTime;
    this.expiryTime = expiryTime;
    this.plan = plan;
    this.userId = userId;
  }

  @Override
  public final void done(List results, ParseException e) {
    if (e == null) {
      int size = results.size();
      if(size > 0) {
        // An existing subscription row is updated instead of creating a new one.
        String objectId = ((ParseObject) results.get(0)).getObjectId();
        ParseQuery query = ParseQuery.getQuery("Subscription");
        ParseSubscriptionUpdateCallback updateCallback = new ParseSubscriptionUpdateCallback(this.transactionId,
            this.email, this.location, this.productId, this.purchaseTime, this.expiryTime, this.plan);
        // Only the first match is updated; any further matching rows are left unchanged.
        query.getInBackground(objectId, updateCallback);
      }
      else {
        ParseObject object = new ParseObject("Subscription");
        // UserId is written only when a row is created; the update path neither receives nor
        // changes it.
        object.put("UserId", this.userId);
        object.put("Email", this.email);
        object.put("Location", this.location);
        object.put("TransactionId", this.transactionId);
        object.put("ProductId", this.productId);
        object.put("PurchaseTime", this.purchaseTime);
        object.put("ExpiryTime", this.expiryTime);
        object.put("Platform", "Android");
        // Plan stores the enum constant's name() text, so renaming a constant changes the value
        // saved.
        object.put("Plan", this.plan.name());
        // No callback is attached, so whether the save succeeds is not reported here.
        object.saveInBackground();
      }
    }
    else {
      String message = e.getMessage();
      if (message != null) {
        Timber.Forest.tag("parse repository").d(message);
      }
    }
  }

  @Override
  public final void done(Object results, Throwable e) {
    this.done(((List) results), ((ParseException) e));
  }
}
