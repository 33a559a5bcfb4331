/*
 * Serializable pair of a location and a chosen place, with Lombok accessors.
 */
package com.syrinor.starcard.entities;

import java.io.Serializable;

import lombok.Data;

@Data
public class LocationAndChoosePlaceInfo implements Serializable {
    private String location;
    private String choosedPlace;
}
