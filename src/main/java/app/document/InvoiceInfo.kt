/*
 * Holds a medical invoice recognition result that Gson fills from JSON under the SerializedName
 * keys. Each field is a WordItem pairing a field name with its recognized text, and the two cost
 * tables are lists of rows of such items. toDisplayLines is the only reader of the private fields.
 * It turns them into text lines: first the labelled single fields in a fixed order, then every
 * cell of the cost category table, then every cell of the cost detail table.
 */
package app.document

import android.text.TextUtils
import com.google.gson.annotations.SerializedName

/**
 * 医疗发票
 */
class InvoiceInfo {
    @SerializedName("CostDetail") // 费用明细
    private val costDetail: List<List<WordItem>>? = null

    @SerializedName("Date") // 开票日期
    private val date: WordItem? = null

    @SerializedName("HospitalDay") // 住院天数
    private val hospitalDay: WordItem? = null

    @SerializedName("HospitalNum") // 住院号
    private val hospitalNum: WordItem? = null

    @SerializedName("Payee") // 收款人
    private val payee: WordItem? = null

    @SerializedName("AmountInWords") // 大写合计金额
    private val amountInWords: WordItem? = null

    @SerializedName("SocialSecurityNum") // 社保卡号
    private val socialSecurityNum: WordItem? = null

    @SerializedName("PatientID") // 病人ID
    private val patientId: WordItem? = null

    @SerializedName("Sex") // 性别
    private val sex: WordItem? = null

    @SerializedName("CostCategories") // 费用类别
    private val costCategories: List<List<WordItem>>? = null

    @SerializedName("InsuranceType") // 医保类型
    private val insuranceType: WordItem? = null

    @SerializedName("AmountInFiguers") // 小写合计金额
    private val amountInFigures: WordItem? = null

    @SerializedName("InvoiceNum") // 发票号码
    private val invoiceNum: WordItem? = null

    @SerializedName("PersonalPayment") // 个人账户支付
    private val personalPayment: WordItem? = null

    @SerializedName("ChargingUnit") // 收款单位
    private val chargingUnit: WordItem? = null

    @SerializedName("Name") // 姓名
    private val name: WordItem? = null

    @SerializedName("InsurancePayment") // 医保统筹支付
    private val insurancePayment: WordItem? = null

    @SerializedName("RecordNum") // 病例号
    private val recordNum: WordItem? = null

    @SerializedName("TotalAmount") // 总金额
    private val totalAmount: WordItem? = null

    @SerializedName("BusinessNum") // 业务流水号
    private val businessNum: WordItem? = null

    @SerializedName("HospitalName") // 医院名称
    private val hospitalName: WordItem? = null

    @SerializedName("HospitalType") // 医疗机构类型
    private val hospitalType: WordItem? = null

    /**
     * These display labels are matched to fieldList in toDisplayLines by index, so the two lists
     * must keep the same order and length (20 entries each). A new field needs its label at the
     * same position.
     */
    private val labels = listOf(
        "病人ID",
        "总金额",
        "业务流水号",
        "发票号码",
        "住院号",
        "医院名称",
        "病例号",
        "住院天数",
        "姓名",
        "性别",
        "医疗机构类型",
        "社保卡号",
        "医保类型",
        "收款单位",
        "收款人",
        "开票日期",
        "大写合计金额",
        "小写合计金额",
        "医保统筹支付",
        "个人账户支付"
    )

    fun toDisplayLines(): ArrayList<String> {
        // Position i here takes labels[i]. For example, index 8 is name, shown as "姓名: <word>".
        val fieldList = listOf(
            patientId,
            totalAmount,
            businessNum,
            invoiceNum,
            hospitalNum,
            hospitalName,
            recordNum,
            hospitalDay,
            name,
            sex,
            hospitalType,
            socialSecurityNum,
            insuranceType,
            chargingUnit,
            payee,
            date,
            amountInWords,
            amountInFigures,
            insurancePayment,
            personalPayment
        )
        val ans = ArrayList<String>()
        for (i in fieldList.indices) {
            val item = fieldList[i]
            // Null fields and fields with an empty word add no line, so the result may hold fewer
            // than 20 labelled lines, or none at all.
            item?.let { 
                if (!TextUtils.isEmpty(it.word)) {
                    ans.add("${labels[i]}: ${it.word}")
                }
            }
        }
        // Rows are flattened in order, one line per cell, in WordItem.toString form
        // "wordName:word". These lines carry no label, and cells with an empty word are still
        // added.
        if (costCategories != null && costCategories.isNotEmpty()) {
            costCategories.forEach {
                it.forEach { item -> 
                    ans.add(item.toString())
                }
            }
        }
        // Cost detail lines always come after all cost category lines, in the same flat form.
        if (costDetail != null && costDetail.isNotEmpty()) {
            costDetail.forEach {
                it.forEach { item ->
                    ans.add(item.toString())
                }
            }
        }
        return ans
    }

    /**
     * word_name is the item's field name and word is its recognized text. Both start as empty
     * strings, so a missing key yields "" rather than null.
     */
    class WordItem {
        @SerializedName("word_name")
        private val wordName: String = ""

        @SerializedName("word")
        val word: String = ""

        override fun toString(): String {
            // Used for the table cell lines. For example, wordName "A" and word "10" give "A:10".
            return "$wordName:$word"
        }
    }
}
