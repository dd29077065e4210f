duration 600
image particle.png
