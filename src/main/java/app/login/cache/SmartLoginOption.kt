/*
 * Bit-flag login options, None being zero; allOptions includes every constant, None too.
 */
package app.login.cache

import java.util.EnumSet

enum class SmartLoginOption(val value: Long) {
	None(0x0),
	Enabled(0x1),
	RequireConfirm(0x2);

	companion object {
		val allOptions: EnumSet<SmartLoginOption> = EnumSet.allOf(SmartLoginOption::class.java)
	}
}
