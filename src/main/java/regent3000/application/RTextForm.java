package regent3000.application;

import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;

import regent3000.core.RList;
import regent3000.core.RNumberParser;

/**
 * Форма ввода, позволяющая вводить числа и строки в определенном количестве полей.
 */
public class RTextForm {
    /**
     * Статус формы ввода, закрыта или открыта, и как была закрыта (подтверждением или отменой).
     */
    private static short status;
    /**
     * Массив с текстами над полями ввода (лейблами).
     */
    private final String[] labels;
    /**
     * Массив с размерами полей ввода в количестве символов.
     */
    private final int[] sizes;
    /**
     * Массив с заполненными значениями полей ввода.
     */
    private final String[] texts;
    /**
     * Массив с вьюхами полей ввода.
     */
    private ArrayList<EditText> fields;
    /**
     * Лайаут формы.
     */
    private LinearLayout linearLayout;
    /**
     * Обработчик кнопки "Ok".
     */
    private static View.OnClickListener okButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Errors are caught inside hideKeyboard, so the status below is always set.
            hideKeyboard(v);
            // status is static and shared by every form, so a button press on one form is reported
            // by getStatus of any form.
            status = RTextFormStatus.ACCEPTED;
            RPlatformHelper.application.setCanvas();
        }
    };
    /**
     * Обработчик кнопки "Cancel".
     */
    private static View.OnClickListener cancelButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            hideKeyboard(v);
            status = RTextFormStatus.DECLINED;
            RPlatformHelper.application.setCanvas();
        }
    };
    /**
     * Параметры расположения формы на контейнере.
     */
    private static final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
    /**
     * Идентификатор активити, в котором была создана форма ввода.
     */
    private String activityId = "";

    /**
     * Конструктор.
     *
     * @param sizes  Массив с размерами полей ввода в количестве символов.
     * @param labels Массив с текстами над полями ввода (лейблами).
     */
    public RTextForm(int[] sizes, String[] labels) {
        // The arrays are kept as given, not copied, so setLabelText and setFieldSize write into
        // the caller's arrays. Labels and sizes must have equal length: fields are built from
        // labels with sizes[i], and texts is sized from sizes.
        this.sizes = sizes;
        this.labels = labels;
        texts = new String[sizes.length];
        // Fields start empty so getFieldText never returns null before any input.
        for (int i = 0; i < texts.length; ++i)
            texts[i] = "";
    }

    /**
     * Конструктор.
     *
     * @param size  Размер единственного поля ввода в количестве символов.
     * @param label Текст над единственным полем ввода (лейбл).
     */
    public RTextForm(int size, String label) {
        this(new int[] { size }, new String[] { label });
    }

    /**
     * Установить поля ввода и режим ввода данных.
     */
    public void set() {
        final RApplication application = RPlatformHelper.application;
        // With the same activity the existing views are reused. Otherwise (first call, while
        // activityId is still empty, or a recreated activity) they are rebuilt. Both happen on the
        // UI thread, which alone may touch the views, so fields stays unset until that runnable runs.
        if (application.activityId.equals(activityId))
            application.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showLayout();
                }
            });
        else {
            application.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Copies what was typed into the old fields before they are replaced, so input
                    // survives the rebuild.
                    if (!activityId.equals(""))
                        refreshFieldTexts();
                    activityId = application.activityId;
                    fields = new ArrayList<EditText>();
                    linearLayout = new LinearLayout(application.activity);
                    linearLayout.setLayoutParams(layoutParams);
                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                    for (int i = 0; i < labels.length; ++i) {
                        EditText field = createField(labels[i], sizes[i]);
                        fields.add(field);
                        linearLayout.addView(field);
                    }
                    linearLayout.addView(createOkButton());
                    linearLayout.addView(createCancelButton());
                    application.addView(linearLayout);
                    showLayout();
                }
            });
        }
    }

    /**
     * Обновить тексты полей ввода, вызов перед уничтожением формы ввода.
     */
    public void refreshFieldTexts() {
        // Requires fields to exist with at least as many entries as texts.
        EditText field;
        for (int i = 0; i < texts.length; ++i) {
            field = fields.get(i);
            texts[i] = field.getText().toString();
        }
    }

    /**
     * Получить текст из поля ввода с заданным порядковым номером.
     *
     * @param index Порядковый номер поля ввода, начиная с нуля.
     * @return Текст из поля ввода.
     */
    public String getFieldText(int index) {
        // Returns the stored copy in texts, not the live view content; an out-of-range index gives
        // an empty string.
        return ((index < 0) || (index >= texts.length)) ? "" : texts[index];
    }

    /**
     * Получить число из поля ввода с заданным порядковым номером.
     *
     * @param index Порядковый номер поля ввода, начиная с нуля.
     * @return Число из поля ввода.
     */
    public int getFieldInt(int index) {
        return RNumberParser.parseInt(getFieldText(index), 0);
    }

    /**
     * Получить текст над полем ввода с заданным порядковым номером.
     *
     * @param index Порядковый номер поля ввода, начиная с нуля.
     * @return Текст над полем ввода (лейбл).
     */
    public String getLabelText(int index) {
        // Bounded by the label count, so it works before set() has built the fields.
        return ((index < 0) || (index >= labels.length)) ? "" : labels[index];
    }

    /**
     * Получить статус, открыта ли форма или закрыта. Если закрыта, то каким образом – подтверждением или отменой.
     *
     * @return Статус формы ввода.
     */
    public short getStatus() {
        // ACCEPTED or DECLINED is reported once and then reset to NONE, so a second call returns
        // NONE.
        short status = RTextForm.status;
        if ((RTextForm.status == RTextFormStatus.ACCEPTED) || (RTextForm.status == RTextFormStatus.DECLINED))
            RTextForm.status = RTextFormStatus.NONE;
        return status;
    }

    /**
     * Назначить свойства для поля ввода с заданным порядковым номером.
     *
     * @param index Порядковый номер поля ввода, начиная с нуля.
     * @param labelText   Текст над полем ввода (лейбл).
     * @param fieldText   Текст из поля ввода.
     * @param size  Размер поля ввода в количестве символов.
     */
    public void set(int index, String labelText, String fieldText, int size) {
        setLabelText(index, labelText);
        setFieldSize(index, size);
        setFieldText(index, fieldText);
    }

    /**
     * Назначить текст над полем ввода с заданным порядковым номером.
     *
     * @param index     Порядковый номер поля ввода, начиная с нуля.
     * @param labelText Текст над полем ввода (лейбл).
     */
    public void setLabelText(int index, String labelText) {
        if ((index >= 0) && (index < labels.length))
            labels[index] = labelText;
    }

    /**
     * Назначить заполненное значение поля ввода с заданным порядковым номером.
     *
     * @param index     Порядковый номер поля ввода, начиная с нуля.
     * @param fieldValue Заполненное значение поля ввода.
     */
    public void setFieldValue(int index, int fieldValue) {
        // Decimal text, e.g. -12 becomes "-12".
        setFieldText(index, "" + fieldValue);
    }

    /**
     * Назначить заполненное значение поля ввода с заданным порядковым номером.
     *
     * @param index     Порядковый номер поля ввода, начиная с нуля.
     * @param fieldText Заполненное значение поля ввода.
     */
    public void setFieldText(int index, String fieldText) {
        // Only the stored copy changes; the views are not touched here.
        if ((index >= 0) && (index < texts.length))
            texts[index] = fieldText;
    }

    /**
     * Назначить размер поля ввода с заданным порядковым номером.
     *
     * @param index Порядковый номер поля ввода, начиная с нуля.
     * @param size  Размер поля ввода в количестве символов.
     */
    public void setFieldSize(int index, int size) {
        // Before the fields exist the size is kept for set() to build them with; once they exist
        // the new limit is applied to the live view on the UI thread.
        if ((index >= 0) && (index < sizes.length)) {
            sizes[index] = size;
            if (fields != null) {
                RPlatformHelper.application.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setMaxSize(fields.get(index), size);
                    }
                });
            }
        }
    }

    /**
     * Очистить заполненные значения всех полей ввода.
     */
    public void flushFieldsText() {
        for (int i = 0; i < texts.length; ++i)
            texts[i] = "";
    }

    /**
     * Вывести поля ввода.
     */
    private void showLayout() {
        RList list = new RList(2);
        list.add(fields);
        list.add(texts);
        RPlatformHelper.application.sendMessageToHandler(2, list);
        // Hints are reapplied because setLabelText changes only the labels array, not the views.
        for (int i = 0; i < fields.size(); ++i)
            fields.get(i).setHint(labels[i]);
        RPlatformHelper.application.sendMessageToHandler(1, linearLayout);
    }

    /**
     * Создать поле ввода.
     *
     * @param label Текст над полем ввода (лейбл).
     * @param size  Размер поля ввода в количестве символов.
     * @return Поле ввода.
     */
    private static EditText createField(String label, int size) {
        EditText field = new EditText(RPlatformHelper.application.activity);
        field.setHint(label);
        setMaxSize(field, size);
        return field;
    }

    /**
     * Назначить максимальный размер поля ввода в количестве символов.
     *
     * @param field Поле ввода.
     * @param size  Максимальный размер поля ввода в количестве символов.
     */
    private static void setMaxSize(EditText field, int size) {
        // setFilters replaces any filters already on the field; a size of 0 allows no typing.
        field.setFilters(new InputFilter[] { new InputFilter.LengthFilter(size) });
    }

    /**
     * Создать кнопку для подтверждения ввода данных.
     *
     * @return Созданная кнопка подтверждения ввода данных.
     */
    private static Button createOkButton() {
        return createButton("Ok", okButtonListener);
    }

    /**
     * Создать кнопку для аннулирования ввода данных.
     *
     * @return Созданная кнопка аннулирования ввода данных.
     */
    private static Button createCancelButton() {
        return createButton("Cancel", cancelButtonListener);
    }

    /**
     * Создать кнопку.
     *
     * @param text     Текст кнопки.
     * @param listener Обработчик событий нажатия на кнопку.
     * @return Созданная кнопка.
     */
    private static Button createButton(String text, View.OnClickListener listener) {
        Button button = new Button(RPlatformHelper.application.activity);
        button.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    /**
     * Скрыть системную экранную клавиатуру.
     *
     * @param v Виджет, из которого вызывается скрытие экранной клавиатуры.
     */
    private static void hideKeyboard(View v) {
        try {
            InputMethodManager imm = (InputMethodManager) RPlatformHelper.application.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves the keyboard up if it was forced open.
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
