package com.melrelio.app.service.scraper;

import com.melrelio.recognizer.NativeBridge;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** A device without the recognizer's native library: NativeBridge's loading fails as System.loadLibrary fails there. */
@Implements(NativeBridge.class)
public class MissingRecognizer {
    @Implementation
    protected static void __staticInitializer__() {
        throw new UnsatisfiedLinkError("no melrelio_recognizer in java.library.path");
    }
}
