package app.data.translate

import app.cache.ServiceProvider
import translate.TranslateService

/**
 * The translation service, built once by ServiceProvider index 4.
 */
internal val translateService: TranslateService by lazy {
    ServiceProvider.translationApiHolder.invoke() as TranslateService
}
