/*
 * Reads owner.config.logger on every call, so later config changes are seen.
 */
package com.dalvilix.cloudconfig.oppo

internal class LoggerProvider(
    private val owner: DnsUnionLogic
) : Function0<Logger> {

    override fun invoke(): Logger {
        return owner.config.logger
    }
}
