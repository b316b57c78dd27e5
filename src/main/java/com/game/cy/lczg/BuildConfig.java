package com.game.cy.lczg;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
