/*
 * Abstract base that is both a function reference and a no-argument function.
 */
package com.melrelio.app.ui.player

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The first argument, arity 0, matches Function0, which takes no arguments.
 */
abstract class PlayerFunctionBase protected constructor() :
    FunctionReferenceImpl(0, null, null, null, 0), Function0<Any?>
