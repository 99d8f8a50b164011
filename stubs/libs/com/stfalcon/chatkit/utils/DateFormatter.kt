// Stands in for ChatKit (com.github.stfalcon:chatkit), which no registry here serves: dates as the message cells show them.
package com.stfalcon.chatkit.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateFormatter {
    enum class Template(val template: String) {
        TIME("HH:mm")
    }

    @JvmStatic
    fun format(date: Date?, template: Template): String =
        if (date == null) "" else SimpleDateFormat(template.template, Locale.getDefault()).format(date)
}
