/*
 * Defines three gender values: unknown, male and female.
 */
package com.pellator.photoses.gender;

public enum Gender {
    UNKNOWN, MALE, FEMALE
}
