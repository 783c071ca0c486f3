// Stand-in for the Crashlytics kit of the Fabric SDK, which no registry here serves: it collects
// and sends nothing.
package com.crashlytics.android;

public class Crashlytics {
}
