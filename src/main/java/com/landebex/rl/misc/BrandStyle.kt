/*
 * An enum of three brand style values, with DEFAULT first.
 */
package com.landebex.rl.misc

enum class BrandStyle { DEFAULT, MR_GREEN, SI }
