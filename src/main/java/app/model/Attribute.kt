package app.model

import android.text.TextUtils
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import org.json.JSONObject

open class Attribute : RealmObject() {
    @PrimaryKey
    var uid: String? = null
    var raw: String? = null
    var unit: String? = null
    var type: String? = null
    var format: String? = null
    var namespace: String? = null
    var key: String? = null

    /*
       Formats the raw value by its type: dates in the default locale,
       dimensions as "value unit", anything else unchanged.
    */
    fun formatValue() : String? {

        var output: String?

        if ("date_time".equals(type, ignoreCase = true)) {
            output = formatDate(raw, true)
        } else if ("date".equals(type, ignoreCase = true)) {
            output = formatDate(raw, false)
        } else if ("dimension".equals(type, ignoreCase = true)) {

            // raw must be a JSON object with "value" and "unit" keys, such as
            // {"value":"12","unit":"cm"}, which gives "12 cm". Otherwise JSONObject throws.
            val data = JSONObject(raw)

            val value = data.getString("value")
            val unit = data.getString("unit")
            output  = "$value $unit"

        } else {
            output = raw
        }
        return output
    }


    /**
     * When withTime is true, a full UTC timestamp is parsed and shown as date plus short time.
     * When false, only a date is parsed and shown.
     */
    fun formatDate(source: String?, withTime: Boolean) : String? {

        // Null or empty input returns an empty string, not null.
        if (TextUtils.isEmpty(source)) return ""

        var sdf =  SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", )

        if (!withTime) {

            sdf = SimpleDateFormat("yyyy-MM-dd", )
        }

        // Input is read as UTC and shown in the default locale; a date-time in the default zone,
        // a date in UTC, so it keeps its calendar day.
        sdf.timeZone = TimeZone.getTimeZone("UTC")

        try {
            val date: Date?
            date = sdf.parse(source)

            return (if (!withTime)
                DateFormat.getDateInstance(DateFormat.MEDIUM).apply { timeZone = sdf.timeZone }.format(date!!)
            else
                DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(date!!))

        } catch (e: ParseException) {
            // Text that does not match the pattern is returned unchanged.
            return  source
        }
    }


}
