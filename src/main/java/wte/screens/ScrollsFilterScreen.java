/*
 * Lets the user edit a ScrollsFilter: the scroll abilities it requires, stored as bits in
 * filter.abilities, then a minimum power and a minimum duration. set with id 1 receives the filter
 * object and the screen to return to, marks the matching ability rows and shows them; each pick
 * flips both a row and its bit. The left button opens a limits form. Accepting the form writes the
 * limits into the same filter object and goes to the stored screen.
 */
package wte.screens;

import regent3000.application.RGraphics;
import regent3000.application.RImage;
import regent3000.application.RTextForm;
import regent3000.core.RList;
import regent3000.core.RMathHelper;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.component.RDrawableComponent;
import regent3000.drawing.component.RElementsList;
import regent3000.drawing.component.RSelectionComponent;

import wte.common.Images;
import wte.header.HeaderConfig;
import wte.screen.ScreenContext;
import wte.scrolls.ScrollAbilityHelper;
import wte.scrolls.ScrollsFilter;

public class ScrollsFilterScreen extends ScrollableScreen {
  /**
   * Screen, type and parameters passed back to screensHandler.set once the limits are accepted.
   */
  private RList confirmBackParams;
  private short confirmBackScreen;
  private short confirmBackScreenType;

  private ScrollsFilter filter;

  private final RTextForm limitsForm;

  private RSelectionComponent[] selectableAbilities;
  
  public ScrollsFilterScreen(ScreenContext screenContext) {
    super(screenContext);
    
    // The ability rows are built once per screen instance and reused; set only refreshes their
    // marks.
    initializeSelectableAbilities();
    
    limitsForm = new RTextForm(
        new int[] { 3, 3 }, 
        new String[] { "Мин. сила свитка", "Мин. время свитка (в часах)" }
    );
  }
  
  @Override
  public void set(short id, RList parameters) {
    if (id == 1) {
      confirmBackScreen = parameters.getShort(0);
      confirmBackScreenType = parameters.getShort(1);
      confirmBackParams = (RList)parameters.get(2);

      // The filter is held by reference, so every change here edits the object the caller passed
      // in.
      filter = (ScrollsFilter)parameters.get(3);
      setAbilities();
      setComponents(selectableAbilities);
    }
  }

  @Override
  public void bottomButtonsHandler(short buttonId) {
    if (buttonId == 1) {
      // At least one ability must be chosen before limits can be entered.
      if (filter.abilities == 0) {
        infoBox.setInfo("Не заданы бонус(ы) свитка");
        
        return;
      }

      limitsForm.setFieldValue(0, filter.minPower);
      // Duration is held in seconds and shown in whole hours, truncated: 5400 seconds appears as
      // 1.
      limitsForm.setFieldValue(1, filter.minDuration / 3600);
      formsHandler.setForm(limitsForm);
      
    } else if (buttonId == 2) {
      screensHandler.goBack();
    }
  }

  @Override
  public void acceptForm(RTextForm textForm) {
    if (textForm == limitsForm) {
      filter.minPower = limitsForm.getFieldInt(0);
      // Negative input becomes 0 for both fields.
      if (filter.minPower < 0) {
        filter.minPower = 0;
      }
      
      filter.minDuration = limitsForm.getFieldInt(1);
      if (filter.minDuration < 0) {
        filter.minDuration = 0;
      }
      // Converts hours back to seconds: 2 becomes 7200.
      filter.minDuration *= 3600;

      screensHandler.set(confirmBackScreen, confirmBackScreenType, confirmBackParams, false);
    }
  }

  @Override
  public HeaderConfig getHeaderConfig() {
    return new HeaderConfig("Выберите бонусы свитка", false);
  }

  @Override
  protected void select(int selectedElementIndex, String itemName) {
    RSelectionComponent selectionComponent = selectableAbilities[selectedElementIndex];
    // The row is toggled and its value XOR-ed in the same step, so each pick flips both the mark
    // and the filter bit.
    selectionComponent.toggleSelected();
    
    ScrollAbilityComponent abilityComponent = (ScrollAbilityComponent)selectionComponent.baseComponent;
    
    filter.abilities ^= abilityComponent.value;
  }
  
  private void setAbilities() {
    for (int zh = 0; zh < selectableAbilities.length; zh++) {
      ScrollAbilityComponent abilityComponent = (ScrollAbilityComponent)selectableAbilities[zh].baseComponent;
      
      // Marks come from the filter, so a reopened screen shows the current choices.
      selectableAbilities[zh].isSelected = RMathHelper.has(filter.abilities, abilityComponent.value);
    }
  }
  
  private void initializeSelectableAbilities() {
    final int[] allAbilities = ScrollAbilityHelper.getAll();

    selectableAbilities = new RSelectionComponent[allAbilities.length];
    for (int zh = 0; zh < selectableAbilities.length; zh++) {
      // Creates one selectable row per value from ScrollAbilityHelper.getAll, each wrapping a
      // ScrollAbilityComponent that select and setAbilities cast back.
      selectableAbilities[zh] = new RSelectionComponent(Images.confirm, new ScrollAbilityComponent(allAbilities[zh]));
    }
  }
  
  private class ScrollAbilityComponent extends RDrawableComponent {
    /**
     * The ability value toggled in filter.abilities.
     */
    public final int value;
    
    private final RImage image;
    private final String name;
    
    public ScrollAbilityComponent(int value) {
      this.value = value;
      
      // Image and name are looked up once here rather than on every draw.
      this.image = ScrollAbilityHelper.getImage(value);
      this.name = ScrollAbilityHelper.getName(value);
    }
    
    @Override
    public void addElements(RElementsList rElementsList, RGraphics graphics,
        RDrawingSettings drawingSettings) {
      // Each row is a centered image, a padding space, then the name.
      rElementsList.addRowCenterImage(image);
      rElementsList.addSpacePadding();
      rElementsList.addString(name);
    }
  }
}
