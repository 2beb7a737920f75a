/*
 * Empty subclass of AbApplication; every behavior comes from that inherited base class.
 */
package com.a.q.aq;

import com.aq.sdk.AbApplication;

public class AQApplication extends AbApplication {
}
