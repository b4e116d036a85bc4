/*
 * Declares a read-only contract through which an implementation supplies one theme object per
 * concern, from typography and colors to shapes and motion; nothing here computes or stores
 * values.
 */
package app.compose.theme

import androidx.compose.ui.unit.LayoutDirection
import dimens.ThemeShapes
import dimens.ThemeSizes
import elevation.ThemeElevation
import metrics.ThemeDensity
import metrics.ThemeSpacing
import motion.ThemeMotion
import palette.ThemeColors
import text.ThemeTextStyle
import typography.ThemeTypography

interface MaterialThemeEnvironment {

    val typography: ThemeTypography
    val colors: ThemeColors
    val sizes: ThemeSizes
    val elevation: ThemeElevation
    val density: ThemeDensity
    val spacing: ThemeSpacing
    /**
     * The only member typed by a Compose class instead of a theme type.
     */
    val layoutDirection: LayoutDirection
    val shapeSet: ThemeShapes
    val textStyle: ThemeTextStyle
    val motion: ThemeMotion
}
