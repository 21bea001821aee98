/*
 * Serializable holder for one step of a transfer scheme.
 */
package com.cmcc.app.bus.model.bus;

import java.io.Serializable;

/**
 * One step of a transfer scheme: its type and the instruction to show.
 */
public class LineChangeDetail implements Serializable {
	/**
	 * The kind of step, kept as text.
	 */
	private String type;
	private String stepInstruction;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getStepInstruction() {
		return stepInstruction;
	}

	public void setStepInstruction(String stepInstruction) {
		this.stepInstruction = stepInstruction;
	}
}
