package ui.authentication.modal

/** Plan of a purchased subscription, sent to the backend by its name. */
enum class SubscriptionPlan { WEEKLY, MONTHLY, YEARLY }
