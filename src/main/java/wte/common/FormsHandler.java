/*
 * Shows one text form at a time on the canvas and reports when it has been accepted. Callers poll
 * update. A form accepted with status 1 that passes CommonForms.handleForm makes the next update
 * call return true once. Cancelled forms and forms that fail the checks are hidden and never
 * reported.
 */
package wte.common;

import regent3000.application.RCanvas;
import regent3000.application.RTextForm;

public class FormsHandler
{
	private RTextForm currentForm = null;
	/**
	 * Carries an acceptance from one update call to the next.
	 */
	private boolean formAccept = false;
	/**
	 * Cleared once the form closes, so one status is never handled twice.
	 */
	private boolean formIsShown = false;
	
	private final RCanvas canvas;
	private final CommonForms commonForms;
	
	public FormsHandler(RCanvas canvas, CommonForms commonForms)
	{
		this.canvas = canvas;
		this.commonForms = commonForms;
	}
	
	public void setForm(RTextForm form)
	{
		currentForm = form;
		canvas.setForm(form);
		formIsShown = true;
	}
	
	public RTextForm getCurrentForm()
	{
		return currentForm;
	}
	
	public boolean update()
	{
		if(formAccept)
		{
			formAccept = false;
			return true;
		}
		
		if(currentForm != null && formIsShown)
		{
			short status = currentForm.getStatus();
			// 1 - форма принята, 2 - отменена
			if(status == 1 || status == 2)
			{
				canvas.hideCurrentForm();
				formIsShown = false;
			}
			// A form that fails its check was already hidden above and gets no acceptance. Its
			// message is in the info box.
			if(status == 1 && ! commonForms.handleForm(currentForm))
			{
				formAccept = true;
				return false;
			}
		}
		
		return false;
	}
	
	/**
	 * Clears the fields of the shared form so the next showing starts empty.
	 */
	public void flushCurrentForm()
	{
		if(currentForm != null)
			currentForm.flushFieldsText();
	}
}
