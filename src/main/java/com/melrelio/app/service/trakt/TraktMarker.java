/*
 * Declares an empty interface with no methods in this package.
 */
package com.melrelio.app.service.trakt;

public interface TraktMarker {}
