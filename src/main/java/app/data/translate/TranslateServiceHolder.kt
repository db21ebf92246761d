/*
 * The cast to TranslateService is not checked at compile time, so a holder that returns another
 * type throws ClassCastException when the initializer runs.
 */
package app.data.translate

import app.cache.ServiceProvider
import appconfig.SettingLazy
import translate.TranslateService

/**
 * The translation service, built by ServiceProvider index 4 once for each translation address
 * (releam.translateUrl).
 */
internal val translateService: TranslateService by SettingLazy("releam.translateUrl") {
    ServiceProvider.translationApiHolder.invoke() as TranslateService
}
