// Stand-in for GeckoView's AllowOrDeny (org.mozilla.geckoview, not served).
package org.mozilla.geckoview;

public enum AllowOrDeny { ALLOW, DENY }
