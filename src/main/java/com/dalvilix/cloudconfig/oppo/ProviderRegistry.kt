/*
 * Gives a ConfigContext one place to hand over each provider it creates, whatever entity type that
 * provider serves.
 */
package com.dalvilix.cloudconfig.oppo

/**
 * Takes every entity provider a ConfigContext makes.
 */
interface ProviderRegistry {
    fun registerProvider(provider: EntityProvider<*>)
}
