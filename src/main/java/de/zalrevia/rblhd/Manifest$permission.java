package de.zalrevia.rblhd;
