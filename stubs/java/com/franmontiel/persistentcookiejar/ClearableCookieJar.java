// Stand-in for PersistentCookieJar (com.franmontiel.persistentcookiejar): the cookie jar type the app holds.
package com.franmontiel.persistentcookiejar;

import okhttp3.CookieJar;

public interface ClearableCookieJar extends CookieJar {
}
