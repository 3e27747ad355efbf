/*
 * A subscription result that defaults to unsuccessful and WEEKLY, with overloaded constructors for
 * Java.
 */
package com.example.ornet.domain.model

data class SubscriptionInfoParse @JvmOverloads constructor(val success:Boolean = false, val subscriptionPlan:String = "WEEKLY")
