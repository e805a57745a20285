/*
 * Keeps a setting's name, description and inclusive bounds beside the labeled int row it extends.
 */
package wte.settings;

import regent3000.drawing.component.RLabeledIntComponent;

// строка экрана настроек приложения: название и текущее значение
public class ApplicationSettingComponent extends RLabeledIntComponent {

	public final String name;
	public final String description;
	/**
	 * Inclusive bounds.
	 */
	public final int minValue;
	public final int maxValue;

	public ApplicationSettingComponent(String name, String description, int minValue, int maxValue) {
		// The name is handed to the superclass too, with 0 as its int.
		super(name, 0);
		this.name = name;
		this.description = description;
		this.minValue = minValue;
		this.maxValue = maxValue;
	}
}
