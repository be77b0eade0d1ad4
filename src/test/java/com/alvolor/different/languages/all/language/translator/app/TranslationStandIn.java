package com.alvolor.different.languages.all.language.translator.app;

import java.io.IOException;

import translate.TranslationServer;

/** Starts the translation stand-in on a free port and points the app's client at it. */
public final class TranslationStandIn {
    private static TranslationServer server;

    /**
     * There is only ever one server per JVM, because later calls keep the first server's port and
     * URL. Port 0 asks for a free port, and start() returns the port it bound.
     */
    public static synchronized void start() throws IOException {
        if (server == null) {
            server = new TranslationServer(0, "stubs/translate/glossary.tsv");
            System.setProperty("translator.url", "http://127.0.0.1:" + server.start() + "/");
        }
    }
}
