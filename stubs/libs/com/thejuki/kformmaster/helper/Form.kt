// Stands in for k-form-master's form DSL (com.thejuki.kformmaster.helper, not served): `form(...) { text(tag) {...} }`.
package com.thejuki.kformmaster.helper

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.thejuki.kformmaster.listener.OnFormElementValueChangedListener
import com.thejuki.kformmaster.model.BaseFormElement

fun form(context: Context, recyclerView: RecyclerView, listener: OnFormElementValueChangedListener? = null,
         init: FormBuildHelper.() -> Unit): FormBuildHelper = FormBuildHelper(context, recyclerView, listener).apply(init)

fun FormBuildHelper.header(init: BaseFormElement.Header.() -> Unit) = addFormElement(BaseFormElement.Header().apply(init))
fun FormBuildHelper.text(tag: Int, init: BaseFormElement.Text.() -> Unit) = addFormElement(BaseFormElement.Text(tag).apply(init))
fun FormBuildHelper.textArea(tag: Int, init: BaseFormElement.TextArea.() -> Unit) = addFormElement(BaseFormElement.TextArea(tag).apply(init))
fun FormBuildHelper.number(tag: Int, init: BaseFormElement.Number.() -> Unit) = addFormElement(BaseFormElement.Number(tag).apply(init))
fun FormBuildHelper.date(tag: Int, init: BaseFormElement.DateElement.() -> Unit) = addFormElement(BaseFormElement.DateElement(tag).apply(init))
fun FormBuildHelper.button(tag: Int, init: BaseFormElement.ButtonElement.() -> Unit) = addFormElement(BaseFormElement.ButtonElement(tag).apply(init))
