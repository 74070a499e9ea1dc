package app.image

import io.sentry.instrumentation.file.SentryFileInputStream
import java.io.FileInputStream
import java.io.InputStream

class LocalFileStreamLoader internal constructor(
    private val owner: DefaultStringsLoader,
) : () -> InputStream? {
    override fun invoke(): InputStream? {
        val file = owner.localization.getLocalizationFile(owner.fileName)
        return if (file != null && file.isFile) {
            return SentryFileInputStream.Factory.create(FileInputStream(file), file)
        } else {
            null
        }
    }
}
