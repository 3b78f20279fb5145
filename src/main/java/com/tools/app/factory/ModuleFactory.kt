/*
 * Maps a mode tag string to the OcrModule subclass that handles it, passing the tag and Context
 * through to the constructor. Branches are tried top to bottom and the first match wins, so the
 * literal tags take priority over the runtime values returned by tableSourceTag() and
 * convertSourceTag().
 */
package com.tools.app.factory

import android.content.Context
import com.tools.app.common.convertSourceTag
import com.tools.app.common.tableSourceTag

class ModuleFactory {

    companion object {

        fun createModule(context: Context, tag: String): OcrModule {
            // The when has no subject, so each branch is a full boolean test, which allows
            // multi-tag or-conditions and function calls alongside plain literals.
            return when {
                tag == "GENERAL_TEXT" -> GeneralTextModule(tag, context)
                tag == "tp_pdf" -> PlainTextModule(tag, context)
                tag == "wltp" -> OcrWebImageModule(tag, context)
                tag == "ewm" -> OcrQRCodeModule(tag, context)
                tag == "sxsb" -> WrittenTextModule(tag, context)

                tag == "sz" -> OcrNumberModule(tag, context)
                tag == "yhk" -> OcrBankCardModule(tag, context)
                tag == "sfzsb" -> OcrIdCardModule(tag, context)
                tag == "xsz" -> OcrVehicleLicenseModule(tag, context)
                tag == "cp" -> LicensePlateModule(tag, context)

                tag == "pzfy" -> OcrPicTranslateModule(tag, context)

                tag == "hwremove" -> OcrHandwritingRemoveModule(tag, context)

                tag == "yz" -> OcrSealModule(tag, context)

                // The three conversion tags share one module type, but each module still receives
                // its own tag string through the constructor.
                tag == "wz_c" || tag == "pdf_c"
                        || tag == "excel_c" ->
                    OcrConvertModule(tag, context)

                tag == "bgwz_c" -> OcrTableModule(tag, context)

                // tableSourceTag() is evaluated on every call, so this branch matches whatever it
                // returns at that moment, unless a literal branch above already caught that value.
                tag == tableSourceTag() -> {
                    OcrTableModule(tag, context)
                }

                tag == "wz" || tag == "pdf" -> OcrOfficeModule(tag, context)

                // Like tableSourceTag(), this is compared at call time and only after the literal
                // office tags above have been tried.
                tag == convertSourceTag() -> {
                    OcrConvertModule(tag, context)
                }

                tag == "OCR_MULTI" || tag == "wz" || tag == "pdf"
                        || tag == "bgwd" || tag == "excel" || tag == "bgwz" -> OcrOfficeModule(tag, context)

                tag == "fymx" -> OcrMedicalDetailModule(tag, context)
                tag == "ylfp" -> OcrMedicalInvoiceModule(tag, context)
                tag == "cwpj" -> OcrMultiInvoiceModule(tag, context)

                tag == "tysb" -> OcrImageGeneralModule(tag, context)
                tag == "dwsb" -> OcrImageAnimalModule(tag, context)
                tag == "zwsb" -> OcrImagePlantModule(tag, context)
                tag == "gssb" -> OcrImageIngredientModule(tag, context)
                tag == "cpsb" -> OcrImageDishModule(tag, context)
                tag == "hjsb" -> OcrImageWineModule(tag, context)
                tag == "hbsb" -> OcrImageCurrencyModule(tag, context)
                tag == "dbsb" -> OcrImageLandmarkModule(tag, context)

                else -> {
                    // Any tag not matched above falls back to the counting module, so the factory
                    // always returns a module and never null for an unknown tag.
                    ScanCountModule(tag, context)
                }
            }
        }
    }
}
