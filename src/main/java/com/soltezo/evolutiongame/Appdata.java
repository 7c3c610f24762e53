package com.soltezo.evolutiongame;

/**
 * Global game settings and progress kept in static fields, shared by every screen.
 */
public class Appdata {

    public static float coinToUpdatePerSecond = 2.0f; //How many coin per time you want to update
    public static int numberOfSecondsForNewCharacter = 14; //How long it takes for a new character to reveal itself
    public static int numberOfSecondsForMiniGame = 60; //Number of seconds the mini game will run
    public static int characterLevelReached = 1; //Highest character level reached
    public static float coins = 0;  //coins value initialisation

}
