// Stand-in for Play services' ConnectionResult; sign-in is not rebuilt.
package com.google.android.gms.common;

public class ConnectionResult {
}
