/*
 * Shows an ability icon followed by its text description. The text component is built once in the
 * constructor and reused on each addElements call.
 */
package wte.units.components;

import regent3000.application.RGraphics;
import regent3000.application.RImage;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.component.RDrawableComponent;
import regent3000.drawing.component.RElementsList;
import regent3000.drawing.component.text.RTextComponent;

public class UnitAbilityDescriptionComponent extends RDrawableComponent {

    private final RImage image;
    private final RTextComponent description;

    public UnitAbilityDescriptionComponent(RImage image, String description) {
        this.image = image;
        this.description = new RTextComponent(description);
    }

    @Override
    public void addElements(RElementsList elements, RGraphics graphics, RDrawingSettings settings) {
        elements.addRowCenterImage(image);
        elements.addSmallPadding();
        // Delegates to the wrapped text component, which appends its own elements to the same list
        // after the icon and the padding.
        description.addElements(elements, graphics, settings);
    }

}
