/*
 * Models the FAQ response that Gson fills: each FaqItem is one category name with its list of
 * question and answer pairs held in FAQ. Absent keys leave empty strings and an empty list,
 * because the no-argument constructors keep the field initializers.
 */
package welratec.trakzee.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class FaqItem {
    @Expose
    @SerializedName("category_name")
    private String category = "";
    @Expose
    @SerializedName("value")
    private ArrayList<FAQ> value = new ArrayList<>();

    /** Constructor **/
    public FaqItem() {
    }

    public final String getCategory() {
        return this.category;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this item.
     */
    public final ArrayList<FAQ> getValue() {
        return this.value;
    }

    public final void setCategory(String category) {
        this.category = category;
    }

    public final void setValue(ArrayList<FAQ> value) {
        this.value = value;
    }

    public static final class FAQ {
        @Expose
        @SerializedName("answer")
        private String answer = "";
        @Expose
        @SerializedName("question")
        private String question = "";

        /** Constructor **/
        public FAQ() {
        }

        public final String getAnswer() {
            return this.answer;
        }

        public final String getQuestion() {
            return this.question;
        }

        public final void setAnswer(String answer) {
            this.answer = answer;
        }

        public final void setQuestion(String question) {
            this.question = question;
        }
    }
}
