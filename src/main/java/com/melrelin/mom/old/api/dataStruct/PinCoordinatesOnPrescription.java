package com.melrelin.mom.old.api.dataStruct;

/**
 * A quantity pin placed on a prescription image: its position in bitmap pixels and the quantity
 * the user entered for it.
 */
public class PinCoordinatesOnPrescription
{
	private int x;

	private int y;

	private String value;

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
